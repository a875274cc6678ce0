package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnStartActivityListener;
import com.zy.gamlib.base.utils.SvgaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The greeting part of the chat input: the entries of the fast-message row built from the user's
 * greeting voices, photos and words, and sending them through the chat screen.
 */
public class InputLayoutHelper {

    static final String SEND_QUICK_GREET = "发送快速搭讪";
    static final String EDIT_QUICK_GREET = "编辑快速搭讪";
    static final String SEND_VOICE = "发送语音";
    static final String SEND_PHOTO = "发送图片";

    /** The gift button's animation. */
    public void startGiftSvge(SVGAImageView svgaImageView) {
        if (svgaImageView != null) {
            SvgaUtils.playSvgaAsset("chat_gift.svga", svgaImageView);
        }
    }

    public void showQuickDialog(OnStartActivityListener listener) {
        if (listener != null) listener.quickGreet();
    }

    /** Sends all greeting voices, photos and words at once. */
    public void sendQuickGreet(OnStartActivityListener listener, List<FastMessageBean> voices,
                               List<FastMessageBean> photos, List<FastMessageBean> words) {
        if (listener == null) return;
        List<FastMessageBean> all = new ArrayList<>();
        if (voices != null) all.addAll(voices);
        if (photos != null) all.addAll(photos);
        if (words != null) all.addAll(words);
        listener.sendFastMessage(all);
    }

    public void sendGreetVoice(OnStartActivityListener listener, List<FastMessageBean> voices) {
        if (listener != null) listener.sendFastMessage(voices);
    }

    public void sendGreetVoice(OnStartActivityListener listener, FastMessageBean voice) {
        if (listener != null) listener.sendFastMessage(voice);
    }

    public void sendGreetPhoto(OnStartActivityListener listener, List<FastMessageBean> photos) {
        if (listener != null) listener.sendFastMessage(photos);
    }

    public void sendGreetText(OnStartActivityListener listener, FastMessageBean text) {
        if (listener != null) listener.sendFastMessage(text);
    }

    /**
     * The fast-message row: send all (when there is any greeting), edit, send the voices, send the
     * photos (each when there are some), then each greeting word as a text entry.
     */
    public List<FastMessageBean> getFastList(List<FastMessageBean> voices, List<FastMessageBean> photos,
                                             List<FastMessageBean> words) {
        boolean hasVoices = voices != null && !voices.isEmpty();
        boolean hasPhotos = photos != null && !photos.isEmpty();
        boolean hasWords = words != null && !words.isEmpty();
        List<FastMessageBean> list = new ArrayList<>();
        if (hasVoices || hasPhotos || hasWords) {
            list.add(new FastMessageBean(FastMessageBean.FAST_ADD, SEND_QUICK_GREET, FastMessageBean.FAST_ADD));
        }
        list.add(new FastMessageBean(FastMessageBean.FAST_ADD, EDIT_QUICK_GREET, FastMessageBean.FAST_ADD));
        if (hasVoices) {
            list.add(new FastMessageBean(FastMessageBean.FAST_AUDIO, SEND_VOICE, FastMessageBean.FAST_AUDIO));
        }
        if (hasPhotos) {
            list.add(new FastMessageBean(FastMessageBean.FAST_PHOTO, SEND_PHOTO, FastMessageBean.FAST_PHOTO));
        }
        if (hasWords) {
            for (FastMessageBean word : words) {
                FastMessageBean item = new FastMessageBean(FastMessageBean.FAST_TEXT, word.getMessageContent(), FastMessageBean.FAST_TEXT);
                item.setId(word.getId());
                item.setMessageContent(word.getMessageContent());
                list.add(item);
            }
        }
        return list;
    }
}
