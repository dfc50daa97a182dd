package com.obravia.cars.parser;

import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.AddressList;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListParser extends AbstractParser<BaseResponse<AddressList>> {

    BaseResponse<AddressList> baseResponse = null;

    @Override
    public BaseResponse<AddressList> parse(JSONObject json) throws ParseException, JSONException {
        baseResponse = new BaseResponse<>();
        if (json.has("msgno")) {
            baseResponse.setMsgno(json.getString("msgno"));
        }
        if (json.has("code")) {
            baseResponse.setCode(json.getInt("code"));
        }
        if (json.has("data")) {

            JSONArray array = json.getJSONArray("data");

            List<AddressList> contactLists = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                AddressList contact = new AddressList();
                JSONObject obj = array.getJSONObject(i);

                if (obj.has("currPage")) {
                    contact.setCurrPage(obj.getInt("currPage"));
                }
                if (obj.has("prevPage")) {
                    contact.setPrevPage(obj.getInt("prevPage"));
                }
                if (obj.has("nextPage")) {
                    contact.setNextPage(obj.getInt("nextPage"));
                }
                if (obj.has("totalPages")) {
                    contact.setTotalPages(obj.getInt("totalPages"));
                }
                if (obj.has("startRecord")) {
                    contact.setStartRecord(obj.getInt("startRecord"));
                }
                if (obj.has("totalRecords")) {
                    contact.setTotalRecords(obj.getInt("totalRecords"));
                }
                if (obj.has("pageSize")) {
                    contact.setPageSize(obj.getInt("pageSize"));
                }
                if (obj.has("list")) {
                    JSONArray list = obj.getJSONArray("list");
                    List<Address> list2 = new ArrayList<>();

                    for (int j = 0; j < list.length(); j++) {
                        Address details = new Address();
                        JSONObject object = list.getJSONObject(j);
                        if (object.has("id")) {
                            details.setId(object.getString("id"));
                        }
                        if (object.has("userId")) {
                            details.setUserId(object.getString("userId"));
                        }
                        if (object.has("areaCode")) {
                            details.setAreaCode(object.getString("areaCode"));
                        }
                        if (object.has("address")) {
                            details.setAddress(object.getString("address"));
                        }
                        if (object.has("updateTime")) {
                            details.setUpdateTime(object.getString("updateTime"));
                        }

                        list2.add(details);
                    }
                    contact.setList(list2);
                }

                contactLists.add(contact);

            }
            baseResponse.setData(contactLists);
        }

        // 返回一个对象
        return baseResponse;
    }
}
