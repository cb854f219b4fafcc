package com.tv.allinone;

public final class R$layout {
    public static final int act_detail=0x7f030000;
    public static final int act_main=0x7f030001;
    public static final int act_main_grid_item=0x7f030002;
    public static final int corner_dlg_layout=0x7f030003;
    public static final int dialog_download_retry=0x7f030004;
    public static final int dialog_service_error_sign=0x7f030005;
    public static final int layout_dialog_hint=0x7f030006;
  }
