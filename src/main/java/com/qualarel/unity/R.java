package com.qualarel.unity;

public final class R
{
	private R() {}

	public static final class layout
	{
		// aapt resource value: 0x7f0d00e9
		public static int native_share_custom_dialog_holder = 0x7f0d00e9;
		// aapt resource value: 0x7f0d00ea
		public static int native_share_grid_element = 0x7f0d00ea;
		// aapt resource value: 0x7f0d00eb
		public static int native_share_grid_view = 0x7f0d00eb;

		private layout() {}
	}

	public static final class id
	{
		// aapt resource value: 0x7f0a030d
		public static int native_share_app_icon = 0x7f0a030d;
		// aapt resource value: 0x7f0a030e
		public static int native_share_app_name = 0x7f0a030e;
		// aapt resource value: 0x7f0a030f
		public static int native_share_grid_view_holder = 0x7f0a030f;

		private id() {}
	}

	public static final class style
	{
		// aapt resource value: 0x7f1402d6
		public static int Theme_NativeShareTransparent = 0x7f1402d6;

		private style() {}
	}
}
