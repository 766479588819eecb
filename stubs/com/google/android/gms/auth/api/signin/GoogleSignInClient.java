// Stand-in for Google sign-in, which is not available here: it signs in with the device's first
// Google account (AccountManager, type com.google) and fails when there is none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleSignInClient {

	private Context m_context = null;
	private Account m_account = null;

	public GoogleSignInClient(Context a_context) { m_context = a_context; }

	public Account signIn()
	{
		// Signs in at once and returns the account, whereas the real client signs in through an
		// intent and answers through Tasks.
		Account[] arrAccount = (m_context == null)? new Account[0] : AccountManager.get(m_context).getAccountsByType("com.google");
		m_account = (arrAccount.length > 0)? arrAccount[0] : null;
		return m_account;
	}

	public void signOut() { m_account = null; }

	// Takes back the app's access and signs out.
	public void revokeAccess() { signOut(); }

	public void disconnect() { signOut(); m_context = null; }
}
