package cn.torberio.mqttdebugging;

/**
 * Ids of the bindable variables, in the generated order (_all first, then by name). The binding
 * classes compare variable ids against these.
 */
public class BR {
  public static final int _all = 0;

  public static final int app = 1;

  public static final int appName = 2;

  public static final int client = 3;

  public static final int item = 5;

  public static final int showDivider = 9;

  public static final int viewModel = 10;
}
