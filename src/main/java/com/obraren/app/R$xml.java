/*
 * Maps each XML resource name to the integer ID that resource-loading calls take, so code names a
 * resource instead of writing its number. Every value shares the upper half 0x7f14, and the lower
 * half counts up by one in the alphabetical order of the names.
 */
package com.obraren.app;

/**
 * Being final with only static constants, the class is a lookup table and is never subclassed or
 * filled with state.
 */
public final class R$xml {
  /**
   * The first name alphabetically gets the lowest low half, 0x0000, and each later line adds one,
   * so inserting a name shifts the IDs of all names after it.
   */
  public static final int accountauthenticator = 0x7f140000;
  public static final int baidu_file_paths = 0x7f140001;
  public static final int banks_authenticator = 0x7f140002;
  public static final int banks_sync_adapter = 0x7f140003;
  public static final int bd_file_paths = 0x7f140004;
  public static final int content_sdk_scene_xiaoman_network_security_config = 0x7f140005;
  public static final int content_sdk_xiaoman_network_security_config = 0x7f140006;
  public static final int file_paths = 0x7f140007;
  public static final int filepath = 0x7f140008;
  public static final int gdt_file_path = 0x7f140009;
  public static final int iwangzha_dk_file_paths = 0x7f14000a;
  public static final int iwangzha_file_path = 0x7f14000b;
  public static final int ksad_file_paths = 0x7f14000c;
  public static final int ksad_wallpaper = 0x7f14000d;
  public static final int libaccount_authenticator = 0x7f14000e;
  public static final int libaccount_authenticator_new = 0x7f14000f;
  public static final int libaccount_syncadapter = 0x7f140010;
  public static final int libaccount_syncadapter_new = 0x7f140011;
  public static final int mb_provider_paths = 0x7f140012;
  public static final int meishu_bd_file_path = 0x7f140013;
  public static final int meishu_csj_file_path = 0x7f140014;
  public static final int meishu_file_path = 0x7f140015;
  public static final int mobad_provider_path = 0x7f140016;
  public static final int network_security_config = 0x7f140017;
  public static final int plugin_gdt_file_path = 0x7f140018;
  public static final int provider_paths = 0x7f140019;
  public static final int router_upgrade_provider_paths = 0x7f14001a;
  public static final int sceneadsdk_mobvista_path = 0x7f14001b;
  public static final int sceneadsdk_path = 0x7f14001c;
  public static final int sdk_csj_game_image_file_paths = 0x7f14001d;
  public static final int sdk_klevin_provider_paths = 0x7f14001e;
  public static final int sdk_ksad_file_paths = 0x7f14001f;
  public static final int sdk_mb_provider_paths = 0x7f140020;
  public static final int sdk_mer_file_paths = 0x7f140021;
  public static final int sdk_ow_file_paths = 0x7f140022;
  /**
   * The five standalone_badge entries sit next to each other only because their names sort
   * together, not through any grouping in the code.
   */
  public static final int standalone_badge = 0x7f140023;
  public static final int standalone_badge_gravity_bottom_end = 0x7f140024;
  public static final int standalone_badge_gravity_bottom_start = 0x7f140025;
  public static final int standalone_badge_gravity_top_start = 0x7f140026;
  public static final int standalone_badge_offset = 0x7f140027;
  public static final int sync_adapter = 0x7f140028;
  public static final int util_code_provider_paths = 0x7f140029;
  public static final int v3_authenticator = 0x7f14002a;
  public static final int v3_syncadapter = 0x7f14002b;
  public static final int wallpaper = 0x7f14002c;
  /**
   * The last entry's low half 0x002d is 45, which confirms 46 consecutive IDs from 0x7f140000 with
   * no gaps.
   */
  public static final int xm_hostlib_file_paths = 0x7f14002d;

  /**
   * The private constructor blocks instances, so the constants are only reachable through the
   * class name.
   */
  private R$xml() {}
}
