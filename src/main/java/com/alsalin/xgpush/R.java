package com.alsalin.xgpush;

public final class R {
}
