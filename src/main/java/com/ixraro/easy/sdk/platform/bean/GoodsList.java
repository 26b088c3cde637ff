/*
 * Wraps a list of Goods and converts between that list and a JSON array of objects with snake_case
 * keys. toJsonBean parses JSON text into a new list. toJsonArray and toString build JSON from the
 * held list. Parsing and output use the same nine keys.
 */
package com.ixraro.easy.sdk.platform.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsList {
    /**
     * Must be non-null before toJsonArray or toString is called, since both iterate it directly.
     */
    private List<Goods> data;

    public GoodsList(List<Goods> data){
        this.data = data;
    }

    /**
     * Static, and returns a plain List rather than a GoodsList. Every key except game_goods_id is
     * required: one missing key throws JSONException and aborts the whole parse.
     */
    public static List<Goods> toJsonBean(String json) throws JSONException {
        List<Goods> goodsList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        JSONObject jsonObject;

        for (int i = 0; i < jsonArray.length(); i++){
            jsonObject = jsonArray.getJSONObject(i);
            Goods goods = new Goods(jsonObject.getString("goods_name"),
                    jsonObject.getInt("goods_number"),
                    jsonObject.getString("goods_id"),
                    jsonObject.getString("goods_register_id"),
                    jsonObject.getDouble("goods_price"));
            // Goes through the setter, so an empty goods_describe still reads back as the goods
            // name through getGoodsDescribe.
            goods.setGoodsDescribe(jsonObject.getString("goods_describe"));
            goods.setGoodsIcon(jsonObject.getString("goods_icon"));
            goods.setType(jsonObject.getInt("type"));
            // optString turns a missing game_goods_id into an empty string instead of throwing.
            goods.setGameGoodsId(jsonObject.optString("game_goods_id"));
            goodsList.add(goods);
        }

        return goodsList;
    }

    public List<Goods> getData() {
        return data;
    }

    public void setData(List<Goods> data) {
        this.data = data;
    }

    /**
     * Each Goods becomes one object. goods_describe is written through getGoodsDescribe, so an
     * empty description is output as the name. If a put throws, the stack trace is printed and the
     * partly filled object is still added.
     */
    public JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        for (Goods goods : data) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("goods_describe", goods.getGoodsDescribe());
                jsonObject.put("goods_icon", goods.getGoodsIcon());
                jsonObject.put("goods_id", goods.getGoodsId());
                jsonObject.put("goods_name", goods.getGoodsName());
                jsonObject.put("goods_number", goods.getGoodsNumber());
                jsonObject.put("goods_price", goods.getGoodsPrice());
                jsonObject.put("goods_register_id", goods.getGoodsRegisterId());
                jsonObject.put("type", goods.getType());
                jsonObject.put("game_goods_id", goods.getGameGoodsId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public String toString() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject;

            // Builds the same objects as toJsonArray, but one try encloses the whole loop. An
            // exception therefore stops adding items, and the array built so far is returned as
            // text.
            for (Goods goods : data) {
                jsonObject = new JSONObject();
                jsonObject.put("goods_describe", goods.getGoodsDescribe());
                jsonObject.put("goods_icon", goods.getGoodsIcon());
                jsonObject.put("goods_id", goods.getGoodsId());
                jsonObject.put("goods_name", goods.getGoodsName());
                jsonObject.put("goods_number", goods.getGoodsNumber());
                jsonObject.put("goods_price", goods.getGoodsPrice());
                jsonObject.put("goods_register_id", goods.getGoodsRegisterId());
                jsonObject.put("type", goods.getType());
                jsonObject.put("game_goods_id", goods.getGameGoodsId());
                jsonArray.put(jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
