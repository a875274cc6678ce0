/*
 * Bottom popup for searching animated emoji by keyword and picking one. A search runs when Enter
 * is released in the field or a recent-word label is tapped. The server result fills a four-column
 * grid whose height matches the soft keyboard, and a picked emoji goes to the click callback and
 * to the recent GIF list. Up to three recent search words are kept, newest first, loaded in
 * onCreate and saved on each dismiss. The searching and keyboardOpen flags, set by the key, label
 * and keyboard listeners, decide whether a keyboard change closes the popup and whether dismiss
 * waits for the keyboard.
 */
package com.zy.gamapp.dialogs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceGVAdapter;
import com.tencent.qcloud.tim.uikit.component.face.RecentEmojiManager;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.blankj.utilcode.util.CollectionUtils;
import com.zy.gamapp.GifEmojiSearchBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GifEmojiResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.widgets.ClearEditText;
import com.zy.gamapp.widgets.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class GifEmojiSearchDialog extends BaseBottomPopWindow<GifEmojiSearchBinding, Emoji> {
    public RecyclerView emojiRecycler;
    public ClearEditText searchEditText;
    public TextView closeTv;
    public LabelsView hotLabels;

    public FaceGVAdapter emojiAdapter;

    /**
     * Turns true at the first search attempt and stays true. It stops a closing keyboard from
     * dismissing the popup.
     */
    public boolean searching;//正在搜索
    /**
     * Written only by the keyboard listener. dismiss reads it to decide whether to hide the
     * keyboard first.
     */
    public boolean keyboardOpen;//键盘已打开

    /**
     * Newest word first, at most three entries after addRecentWord.
     */
    public List<String> recentWords;
    public List<Emoji> recentEmojis;

    public GifEmojiSearchDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * These lookups must run before anything else in onCreate, since the later steps use these
     * fields.
     */
    public final void initViews() {
        searchEditText = findViewById(R.id.search_et);
        closeTv = findViewById(R.id.close_tv);
        hotLabels = findViewById(R.id.hot_tv);
        emojiRecycler = findViewById(R.id.emoji_rcv);
    }

    public final void initListeners() {
        findViewById(R.id.close_tv).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        initListeners();
        // The cast requires the popup's context to be an Activity; any other context throws
        // ClassCastException here.
        SoftKeyBoardUtil.getInstance().calculateHeight((Activity) getContext());
        SoftKeyBoardUtil.getInstance().setSoftKeyboardStateListener(new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // If the keyboard reopens while results are shown and the search field is not
                // focused, the popup closes.
                keyboardOpen = true;
                if (emojiAdapter != null && !CollectionUtils.isEmpty(emojiAdapter.getData())
                        && searchEditText != null && !searchEditText.hasFocus()) {
                    dismiss();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                keyboardOpen = false;
                // Closing the keyboard before any search closes the popup. After a search it stays
                // open so the results remain visible.
                if (!searching) {
                    dismiss();
                }
            }
        });

        /*设置底部视图高度与输入法高度一致*/
        ConstraintLayout.LayoutParams editParams = (ConstraintLayout.LayoutParams) emojiRecycler.getLayoutParams();
        // The height is read after calculateHeight above, so the grid takes the measured keyboard
        // height.
        int softKeyBoardHeight = SoftKeyBoardUtil.getInstance().getSoftKeyBoardHeight();
        editParams.height = softKeyBoardHeight;
        emojiRecycler.setLayoutParams(editParams);

        emojiAdapter = new FaceGVAdapter(R.layout.item_hot_emoji);
        emojiRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        emojiRecycler.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener(this::onEmojiItemClick);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter delivers both a down and an up event; acting only on the up event runs one
                // search per press. Returning false still lets the field handle the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        searching = true;
                        String key = searchEditText.getText().toString();
                        if (TextUtils.isEmpty(key)) {
                            ToastUtil.toastShortMessage("请输入关键字");
                            return false;
                        }
                        // Keywords longer than 10 characters get a toast and send no request.
                        if (key.length() > 10) {
                            ToastUtil.toastShortMessage("超出搜索长度");
                            return false;
                        }
                        searchEmoji(key);
                    }
                }
                return false;
            }
        });
        loadRecentWords();
    }

    public final void loadRecentWords() {
        try {
            // Stored under the same key that dismiss writes. A missing entry starts an empty list.
            // If loading throws, recentWords starts as an empty list.
            recentWords = (List<String>) RecentEmojiManager.getInstance().getCollection("recentSearchWordV2");
            if (recentWords == null) {
                recentWords = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            recentWords = new ArrayList<>();
        }
        recentEmojis = RecentEmojiManager.getInstance().getRecentGifEmojiList();
        // Labels are set only when there are saved words, so a first use shows the layout's
        // default labels.
        if (recentWords != null && !recentWords.isEmpty()) {
            hotLabels.setLabels(recentWords);
        }

        // A tapped label searches at once, then copies its text into the field with the cursor at
        // the end.
        hotLabels.setOnLabelClickListener((label, data, position) -> {
            searching = true;
            String key = label.getText().toString();
            searchEmoji(key);
            searchEditText.setText(key);
            searchEditText.setSelection(key.length());
        });
    }

    public void closePopup() {
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            // Saving happens before either closing path, so each dismiss persists the words. A
            // failed save is only printed and does not block closing.
            RecentEmojiManager.getInstance().putCollection("recentSearchWordV2", recentWords);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While the keyboard is up, the keyboard is hidden first and the popup closes 500ms later
        // on the UI thread.
        if (keyboardOpen && searchEditText != null) {
            KeyboardUtils.hideSoftInput(searchEditText);
            ThreadUtils.runOnUiThreadDelayed(this::dismissInternal, 500);
        } else {
            super.dismiss();
        }
    }

    /**
     * This calls the parent dismiss directly, skipping the override, so the words are not saved a
     * second time and dismiss does not loop.
     */
    private void dismissInternal() {
        super.dismiss();
    }

    private void onCloseClick(View v) {
        closePopup();
    }


    private void onEmojiItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The emoji is recorded in the recent GIF list only when a click callback is set.
        if (getClickCallBack() != null) {
            getClickCallBack().onItemSelected(emojiAdapter.getItem(position));
            RecentEmojiManager
                    .getInstance().insertRecentGifEmoji(emojiAdapter.getItem(position));
        }
    }

    private void setData(GifEmojiResponse responseBean) {

        // A null response or an empty result clears the grid and shows an empty view with a
        // message.
        if (responseBean == null || (responseBean.getEmoticons() == null || responseBean.getEmoticons().isEmpty())) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
            TextView textView = emptyView.findViewById(R.id.tv_null);
            textView.setText("暂时没有搜索到相关表情");
            emojiAdapter.setList(null);
            emojiAdapter.setEmptyView(emptyView);
            return;
        }

        // Each result becomes a url-sourced Emoji carrying its size, image, id and md5, in the
        // server's order.
        List<Emoji> emojiList = new ArrayList<>();
        for (int i = 0; i < responseBean.getEmoticons().size(); i++) {
            GifEmojiResponse.GifEmoji gifEmoji = responseBean.getEmoticons().get(i);
            Emoji emoji = new Emoji();
            emoji.setHeight(gifEmoji.getH());
            emoji.setWidth(gifEmoji.getW());
            emoji.setDesc("动图");
            emoji.setImageUrl(gifEmoji.getGif());
            emoji.setPathSource("url");
            emoji.setId(gifEmoji.getDataId());
            emoji.setMd5(gifEmoji.getMd5());
            emojiList.add(emoji);
        }

        emojiAdapter.setList(emojiList);
    }

    /**
     * Keeps a most-recent-first list capped at three. For example, [a,b,c] plus d drops c and
     * gives [d,a,b], while adding b again moves it to the front and gives [b,a,c].
     */
    public final void addRecentWord(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The list is never null once recent words have been loaded.
        if (recentWords.contains(key)) {
            int index = recentWords.indexOf(key);
            recentWords.add(0, recentWords.remove(index));
            return;
        } else if (recentWords.isEmpty()) {
            recentWords.add(key);
            return;
        } else if (recentWords.size() >= 3) {
            recentWords.remove(recentWords.size() - 1);
            recentWords.add(0, key);
            return;
        } else if (recentWords.size() < 3) {
            recentWords.add(0, key);
            return;
        }
    }

    public void searchEmoji(String key) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("keyword", key);
        map.put("isHot", false);
        map.put("row", 52);
        map.put("isApi", true);
        // Both callers set searching before calling here, so hiding the keyboard right after the
        // request, without waiting for the reply, does not dismiss the popup.
        NetUtils.postChatRequest(this, 103, "emoticons", map, GifEmojiResponse.class, new ResponseCallback<GifEmojiResponse>() {
            @Override
            public void onSuccess(GifEmojiResponse response) {
                // The word is stored only after a successful reply, even if that reply holds no
                // emoji.
                setData(response.getResponseBean());
                addRecentWord(key);
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.toastShortMessage(error);
            }
        });
        KeyboardUtils.hideSoftInput(searchEditText);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_gif_emoji_search;
    }
}
