package com.tv.allinone;

public final class R$style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
    /** 对话框样式 */
    public static final int dialog=0x7f070002;
    /** Dialog 去动画 */
    public static final int dialogNoAnimation=0x7f070003;
  }
