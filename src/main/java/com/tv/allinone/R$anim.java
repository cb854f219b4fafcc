package com.tv.allinone;

public final class R$anim {
    public static final int dialog_enter=0x7f040000;
    public static final int dialog_exit=0x7f040001;
  }
