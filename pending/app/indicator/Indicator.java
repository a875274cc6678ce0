package app.indicator;

import config.IndicatorConfig;

import android.view.View;

import androidx.annotation.NonNull;

import listener.BannerPageChangeListener;

/**
 * Banner indicator, which receives page changes through BannerPageChangeListener.
 */
public interface Indicator extends BannerPageChangeListener {
    /**
     * Set the indicator offset
     */
    public void setOffset(int x, int y);

    /**
     * Get indicator configuration
     */
    public IndicatorConfig getIndicatorConfig();

    /**
     * Get indicator view
     */
    @NonNull
    public View getIndicatorView();
}
