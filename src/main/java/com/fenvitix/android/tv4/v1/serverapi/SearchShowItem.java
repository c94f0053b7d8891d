package com.fenvitix.android.tv4.v1.serverapi;

/**
 * 按节目名称搜索到的一集节目
 *
 */
public class SearchShowItem extends ShowItem {
}
