/*
 * Records the moment of construction and formats it as date and time with US digits.
 */
package com.hlibs.Objects;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HDate {

	private Date m_date = new Date();

	public HDate() { super(); }

	public String toDateAndTimeString() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(m_date); }
}
