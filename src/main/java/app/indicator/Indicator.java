package app.indicator;

import com.youth.banner.config.IndicatorConfig;

import android.view.View;

import androidx.annotation.NonNull;

import com.youth.banner.listener.OnPageChangeListener;

/**
 * Banner indicator, which receives page changes through OnPageChangeListener.
 */
public interface Indicator extends OnPageChangeListener {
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
