package com.zy.gamapp.helper;

/**
 * 无内容标记类
 */
public final class EmptyMarker {
}
