package com.tv.allinone;

public final class R$id {
    public static final int act_detail_bg=0x7f080000;
    public static final int act_detail_hint=0x7f080001;
    public static final int act_detail_progress=0x7f080002;
    public static final int act_detail_progressbar=0x7f080003;
    public static final int act_main_grid=0x7f080005;
    public static final int act_main_grid_item_name=0x7f080008;
    public static final int act_main_grid_item_num=0x7f080007;
    public static final int act_main_layout=0x7f080004;
    public static final int act_main_progress=0x7f080006;
    public static final int down_prompt=0x7f08000b;
    public static final int up_prompt=0x7f08000a;
    public static final int icon=0x7f080009;
    public static final int error_sign_dialog_container=0x7f08000c;
    public static final int error_sign_dialog_title=0x7f08000d;
    public static final int error_sign_dialog_content_lay=0x7f08000e;
    public static final int error_sign_dialog_text_state=0x7f08000f;
    public static final int error_sign_dialog_btn_lay=0x7f080010;
    public static final int error_sign_dialog_run_btn=0x7f080011;
    public static final int error_sign_dialog_cancel_btn=0x7f080012;
    public static final int plugin_icon=0x7f080014;
    public static final int plugin_title=0x7f080013;
    public static final int plugin_app_name=0x7f080015;
    public static final int plugin_operation_container=0x7f080016;
    public static final int plugin_download_now=0x7f080017;
    public static final int plugin_download_cancel=0x7f080018;
    public static final int plugin_progress_container=0x7f080019;
    public static final int plugin_progress_title=0x7f08001a;
    public static final int plugin_progress_current=0x7f08001b;
    public static final int plugin_progress_total=0x7f08001c;
    public static final int plugin_progressbar=0x7f08001d;
    public static final int plugin_download_back=0x7f08001e;
  }
