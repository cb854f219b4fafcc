package com.tv.allinone;

public final class R$color {
    public static final int black=0x7f050000;
    public static final int black_opacity_10pct=0x7f050001;
    public static final int black_opacity_15pct=0x7f050002;
    public static final int black_opacity_20pct=0x7f050003;
    public static final int black_opacity_30pct=0x7f050004;
    public static final int black_opacity_40pct=0x7f050005;
    public static final int black_opacity_50pct=0x7f050006;
    public static final int black_opacity_60pct=0x7f050007;
    public static final int black_opacity_70pct=0x7f050008;
    public static final int black_opacity_80pct=0x7f050009;
    public static final int black_opacity_90pct=0x7f05000a;
    public static final int default_text=0x7f05000b;
    public static final int text_color_detail=0x7f05000c;
    public static final int text_color_focus=0x7f05000d;
    public static final int translucent=0x7f05000e;
    public static final int white=0x7f05000f;
    public static final int white_opacity_10pct=0x7f050010;
    public static final int white_opacity_15pct=0x7f050011;
    public static final int white_opacity_20pct=0x7f050012;
    public static final int white_opacity_30pct=0x7f050013;
    public static final int white_opacity_40pct=0x7f050014;
    public static final int white_opacity_50pct=0x7f050015;
    public static final int white_opacity_60pct=0x7f050016;
    public static final int white_opacity_70pct=0x7f050017;
    public static final int white_opacity_80pct=0x7f050018;
    public static final int white_opacity_90pct=0x7f050019;
    public static final int white_opacity_pct=0x7f05001a;
  }
