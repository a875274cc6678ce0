/*
 * Empty implementation of SVGACallback2, so every callback keeps the interface's own default
 * behaviour.
 */
package com.zy.gamapp.ui.mine.editInfo

import com.opensource.svgaplayer.SVGACallback2

class SvgaCallbackAdapter:SVGACallback2
