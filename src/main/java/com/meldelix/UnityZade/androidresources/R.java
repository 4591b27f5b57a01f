package com.meldelix.UnityZade.androidresources;

public final class R {
	private R() {}

	public static final class xml {
		public static int network_security_config = 0x7f160006;

		private xml() {}
	}
}
