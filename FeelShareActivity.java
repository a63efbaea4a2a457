package com.dalvinix.core.activity;
public class FeelShareActivity extends BaseActivity {
 public static final String SHARE_IMAGE_PATH = "/tmp/a.jpg";
 public static final String SHARE_THUMB_PATH = "/tmp/b.jpg";
}
