/*
 * Wraps a string that is never null and parses it: splits on a literal delimiter, takes the body
 * of the first <tag>...</tag> pair, and converts number text.
 */
package com.hlibs.Objects;

import java.util.regex.Pattern;

public class HString {

	private String m_str = "";

	public HString(String a_str) { super(); m_str = (a_str == null)? "" : a_str; }

	// Empty fields are kept: "a``b" gives three fields.
	public String[] ParsingString(String a_strDelimiter) { return m_str.split(Pattern.quote(a_strDelimiter), -1); }

	public HString ParsingXml(String a_strTag) { return HString.ParsingXml(m_str, a_strTag); }

	// The text between the first <tag> and the </tag> after it, or "" when either is missing.
	public static HString ParsingXml(String a_strSource, String a_strTag)
	{
		String strSource = new HString(a_strSource).ToString();
		String strOpen = "<" + a_strTag + ">";
		int nStart = strSource.indexOf(strOpen);
		// The close tag is searched for only after the open tag. With tag a, "<a>x</a>" gives "x",
		// and nested tags of the same name end at the first close.
		int nEnd = (nStart < 0)? -1 : strSource.indexOf("</" + a_strTag + ">", nStart + strOpen.length());
		if(nEnd < 0) { return new HString(""); }
		return new HString(strSource.substring(nStart + strOpen.length(), nEnd));
	}

	public String ToString() { return m_str; }

	/**
	 * Surrounding spaces are ignored. Text that isn't an int, such as "12a" or a number out of
	 * range, gives 0.
	 */
	public int ToAtoi() { try { return Integer.parseInt(m_str.trim()); } catch (NumberFormatException e) { return 0; } }

	public static String ToLtoA(long a_nValue) { return Long.toString(a_nValue); }
}
