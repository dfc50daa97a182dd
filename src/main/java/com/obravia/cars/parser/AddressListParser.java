/*
 * Turns a server JSON reply into a BaseResponse whose data is a list of address pages. The
 * top-level msgno and code are copied when present. Each element of the data array becomes one
 * AddressList with paging counters and a nested list of Address records. Every key is optional,
 * and a missing key leaves that setter uncalled. A key whose value has the wrong type makes
 * getInt/getString throw JSONException, which aborts the whole parse.
 */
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

    /**
     * Replaced at the start of every parse call; it always refers to the response returned by the
     * most recent call.
     */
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
        // Example: {"code":1} yields code 1, with msgno and data never set.
        if (json.has("data")) {

            JSONArray array = json.getJSONArray("data");

            List<AddressList> addressLists = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                AddressList page = new AddressList();
                JSONObject obj = array.getJSONObject(i);

                if (obj.has("currPage")) {
                    page.setCurrPage(obj.getInt("currPage"));
                }
                if (obj.has("prevPage")) {
                    page.setPrevPage(obj.getInt("prevPage"));
                }
                if (obj.has("nextPage")) {
                    page.setNextPage(obj.getInt("nextPage"));
                }
                if (obj.has("totalPages")) {
                    page.setTotalPages(obj.getInt("totalPages"));
                }
                if (obj.has("startRecord")) {
                    page.setStartRecord(obj.getInt("startRecord"));
                }
                if (obj.has("totalRecords")) {
                    page.setTotalRecords(obj.getInt("totalRecords"));
                }
                if (obj.has("pageSize")) {
                    page.setPageSize(obj.getInt("pageSize"));
                }
                // A page without "list" never gets setList called; an empty "list" array gives an
                // empty list.
                if (obj.has("list")) {
                    JSONArray list = obj.getJSONArray("list");
                    List<Address> addresses = new ArrayList<>();

                    for (int j = 0; j < list.length(); j++) {
                        Address address = new Address();
                        JSONObject object = list.getJSONObject(j);
                        if (object.has("id")) {
                            address.setId(object.getString("id"));
                        }
                        if (object.has("userId")) {
                            address.setUserId(object.getString("userId"));
                        }
                        if (object.has("areaCode")) {
                            address.setAreaCode(object.getString("areaCode"));
                        }
                        if (object.has("address")) {
                            address.setAddress(object.getString("address"));
                        }
                        if (object.has("updateTime")) {
                            address.setUpdateTime(object.getString("updateTime"));
                        }

                        addresses.add(address);
                    }
                    page.setList(addresses);
                }

                // Every array element becomes a page, even one with none of the expected keys.
                addressLists.add(page);

            }
            baseResponse.setData(addressLists);
        }

        // 返回一个对象
        return baseResponse;
    }
}
