package com.meldelix.authentication.sso;

public final class R
{
    private R() {}
}
