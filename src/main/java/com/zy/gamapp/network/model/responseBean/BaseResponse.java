/*
 * Holds an HTTP reply as a result code, result info and a raw data string, and turns that string
 * into a typed bean on demand. getResponseBean reads the type argument from the generic superclass
 * of a subclass, parses data with Gson and caches a non-null result in t. When the parsed value is
 * itself a BaseResponse, the outer code and info are copied onto it. parseRequiredDiamond reads
 * one integer field straight from the raw data and falls back to 0.
 */
package com.zy.gamapp.network.model.responseBean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Http请求返回对象类
 */
public class BaseResponse<T> implements Serializable {

    public T t;
    @SerializedName("data")
    public String data;
    @SerializedName("resultCode")
    public int resultCode;
    @SerializedName("resultInfo")
    public String resultInfo;

    public BaseResponse() {
    }


    /**
     * Turns each backslash-quote pair into a plain quote, so {\"a\":1} becomes {"a":1}; null or
     * empty data gives "" rather than null.
     */
    public String getData() {
        if (!TextUtils.isEmpty(data))
            return data.replace("\\\"", "\"");
        else
            return "";
    }

    public String getOriginalData() {
        if (!TextUtils.isEmpty(data))
            return data;
        else
            return "";
    }

    public T getResponseBean() {
        if (t != null)
            return t;
        // Only a subclass declared like Foo extends BaseResponse<Bar> yields a ParameterizedType
        // here; a direct new BaseResponse<Bar>() does not, so the method returns null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType mypType = (ParameterizedType) type;
            Type fType = mypType.getActualTypeArguments()[0];
            // Precondition: the first type argument must be a plain Class, since it is cast
            // directly.
            Class clazz = (Class) mypType.getActualTypeArguments()[0];
            ParameterizedTypeImpl newType = new ParameterizedTypeImpl(clazz, new Type[]{fType});

            String _data = data;
            try {
                // If parsing throws, the data is logged and t stays null, so a later call parses
                // again.
                t = GsonUtils.fromJson(_data, newType);
            } catch (Exception e) {
                LogUtils.e("ty:" + _data);
                e.printStackTrace();
            }
            if (t instanceof BaseResponse) {
                BaseResponse bse = (BaseResponse) t;
                bse.resultCode = resultCode;
                bse.resultInfo = resultInfo;
            }
            return t;
        }
        return null;
    }


    public int parseRequiredDiamond() {
        String _data = getOriginalData();
        // The contains check skips JSON parsing when the key is absent; bad JSON or a non-numeric
        // value also ends in 0.
        if (_data != null && !_data.isEmpty() && _data.contains("requiredDiamond")) {
            try {
                JSONObject jsonObject = new JSONObject(_data);
                return jsonObject.optInt("requiredDiamond", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }


    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "data='" + data + '\'' +
                ", resultCode=" + resultCode +
                ", resultInfo='" + resultInfo + '\'' +
                '}';
    }

}
