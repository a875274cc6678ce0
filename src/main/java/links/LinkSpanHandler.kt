/*
 * Interprets the URL of a tapped span either as two key=value parts joined by '&' or as a plain
 * network address. Both companion functions split on '&'. They take the value after '=' in the
 * first part as a type code and the value after '=' in the second part as the payload. handleUrl
 * passes that payload to the presenter's user-card call, while parseUrlParams hands the code and
 * payload to a callback.
 */
package links

import android.content.Context
import android.text.style.URLSpan
import android.webkit.URLUtil
import kotlin.jvm.JvmStatic
import presenter.LiveRoomPresenter

class LinkSpanHandler {

    companion object {
        @JvmStatic
        fun handleUrl(
            context: Context,
            urlSpan: URLSpan,
            presenter: LiveRoomPresenter,
            self: String?,
            liveId: String,
            anchorId: String,
        ) {
            val date = urlSpan.url
            // Only URLs that contain '&' are handled here. Example: "a=2&b=42" opens the user card
            // for "42".
            if (date.contains("&")) {
                // Index errors, such as a first part without '=', are caught and end the call with
                // no effect.
                try {
                    val split = date.split("&")
                    val split1 = split[0].split("=")
                    if (split.size < 2) {

                    } else {
                        if (!split[1].contains("=")) {

                        } else {
                            val openId = split1[1]
                            // Only codes "1" and "2" act; codes "3" to "6" and any other code do
                            // nothing.
                            when (openId) {
                                "1", "2" -> {
                                    // Takes the text between the first and second '=' of the
                                    // second part, so "b=4=2" yields "4" and any parts after the
                                    // second are ignored.
                                    val s1 = split[1].split("=")[1]
                                    presenter.openUserCardBasic(
                                        context,
                                        s1,
                                        self,
                                        liveId,
                                        anchorId
                                    )
                                }

                                "3", "4", "5" -> {

                                }

                                "6" -> {

                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }

        @JvmStatic
        fun parseUrlParams(urlSpan: URLSpan, listener: (String, String) -> Unit) {
            val date = urlSpan.url
            if (date.contains("&")) {
                //tag包含&字符的用&字符分割
                try {
                    val split = date.split("&")
                    val split1 = split[0].split("=")
                    if (split.size < 2) {

                    } else {
                        if (!split[1].contains("=")) {

                        } else {
                            // As in handleUrl, only codes "1" and "2" reach the listener.
                            when (split1[1]) {
                                "1", "2" -> {
                                    val split = split[1].split("=")
                                    // Reports the raw code and the second part's value, for
                                    // example ("1", "42") for "t=1&u=42".
                                    listener.invoke(split1[1], split[1])
                                }

                                "3", "4", "5" -> {

                                }

                                "6" -> {

                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            } else {
                // Without '&', a non-blank http or https URL is reported whole with code "0";
                // anything else is dropped.
                if (!date.isBlank() && URLUtil.isNetworkUrl(date)) {
                    listener.invoke("0", date)
                }
            }
        }
    }
}
