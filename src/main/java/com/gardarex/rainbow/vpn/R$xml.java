/*
 * Maps the names of the XML resources to IDs of package 0x7f and type 0x15, with indices 0 through
 * 4 in name order, for calls such as Resources.getXml. The private constructor keeps the final
 * class from being instantiated.
 */
package com.gardarex.rainbow.vpn;

public final class R$xml {
  public static final int backup_descriptor = 0x7f150000;

  public static final int default_configs = 0x7f150001;

  public static final int image_share_filepaths = 0x7f150002;

  public static final int locales_config = 0x7f150003;

  public static final int network_security_config = 0x7f150004;

  private R$xml() {}
}
