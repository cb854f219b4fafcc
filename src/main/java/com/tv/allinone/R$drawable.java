package com.tv.allinone;

public final class R$drawable {
    public static final int allinone_detail_hint_bg=0x7f020000;
    public static final int allinone_main_bg=0x7f020001;
    public static final int allinone_main_general_focus=0x7f020002;
    public static final int app_folder_bg=0x7f020003;
    public static final int corner_dlg_bg=0x7f020004;
    public static final int dlg_btn_bg=0x7f020005;
    /** 图标 */
    public static final int ic_launcher=0x7f020006;
    /** 图标 */
    public static final int icon=0x7f020007;
    public static final int main_grid_item_text_selector=0x7f020008;
    public static final int plugin_bg=0x7f020009;
    public static final int plugin_download_cancel_normal=0x7f02000a;
    public static final int plugin_download_cancel_selected=0x7f02000b;
    public static final int plugin_download_now_normal=0x7f02000c;
    public static final int plugin_download_now_selected=0x7f02000d;
    public static final int plugin_progress_bar_bg=0x7f02000e;
    public static final int plugin_progress_bar_pg=0x7f02000f;
    public static final int progressbar_color=0x7f020010;
    public static final int selector_btn_download_update_dialog=0x7f020011;
    public static final int selector_recommend_btn_cancel=0x7f020013;
    public static final int selector_recommend_btn=0x7f020012;
    public static final int calvatix_update_button_bg=0x7f020014;
    public static final int calvatix_update_button_normal_bg=0x7f020015;
    public static final int calvatix_update_button_selected_bg=0x7f020016;
    public static final int calvatix_update_dialog_bg=0x7f020017;
    public static final int calvatix_update_progress_bar=0x7f020018;
    public static final int calvatix_update_progress_bar_bg=0x7f020019;
    public static final int calvatix_update_progress_bg=0x7f02001a;
    public static final int toast_bg=0x7f02001b;
  }
