package com.tv.allinone;

public final class R$attr {
  }
