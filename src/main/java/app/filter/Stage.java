package app.filter;

import ipmodel.IpRankModel;

import java.util.ArrayList;

/**
 * @Descrption: 过滤器模型
 */
public interface Stage {
    /**
     * 是否启用
     */
    boolean isEnabled();

    /**
     * 权重
     */
    float getWeight();

    /**
     * 过滤器处理数据
     */
    void process(ArrayList<IpRankModel> objects);

}
