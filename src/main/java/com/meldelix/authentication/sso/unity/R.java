package com.meldelix.authentication.sso.unity;

public final class R
{
	private R() {}
}
