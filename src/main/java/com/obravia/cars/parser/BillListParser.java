/*
 * Builds a BaseResponse of bill pages from a server JSON reply. msgno and code come from the top
 * level. Each data element becomes a BillList with paging counters and a list of BillDetails.
 * Every field is copied only if its key is present, and a value of the wrong type throws
 * JSONException and ends the parse.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.BillDetails;
import com.obravia.cars.entity.BillList;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillListParser extends AbstractParser<BaseResponse<BillList>> {

	/**
	 * Reassigned on each parse; it holds the last response built.
	 */
	BaseResponse<BillList> baseResponse = null;

	@Override
	public BaseResponse<BillList> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		// Without "data", setData is never called on the response.
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<BillList> billPages = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				BillList page = new BillList();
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
				// A page without "list" keeps whatever list BillList starts with; an empty array
				// gives an empty list.
				if (obj.has("list")) {
					JSONArray list = obj.getJSONArray("list");
					List<BillDetails> bills = new ArrayList<>();
					for (int j = 0; j < list.length(); j++) {
						BillDetails details = new BillDetails();
						JSONObject object = list.getJSONObject(j);
						if (object.has("recipient")) {
							details.setRecipient(object.getString("recipient"));
						}
						if (object.has("address")) {
							details.setAddress(object.getString("address"));
						}
						if (object.has("phone")) {
							details.setPhone(object.getString("phone"));
						}
						if (object.has("typeCode")) {
							details.setTypeCode(object.getString("typeCode"));
						}
						if (object.has("areaCode")) {
							details.setAreaCode(object.getString("areaCode"));
						}
						if (object.has("zip")) {
							details.setZip(object.getString("zip"));
						}
						// status is the only int among the bill fields; a non-numeric value makes
						// getInt throw.
						if (object.has("status")) {
							details.setStatus(object.getInt("status"));
						}
						if (object.has("postType")) {
							details.setPostType(object.getString("postType"));
						}
						if (object.has("title")) {
							details.setTitle(object.getString("title"));
						}
						if (object.has("postDate")) {
							details.setPostDate(object.getString("postDate"));
						}
						if (object.has("applyTime")) {
							details.setApplyTime(object.getString("applyTime"));
						}
						if (object.has("id")) {
							details.setId(object.getString("id"));
						}
						if (object.has("orderId")) {
							details.setOrderId(object.getString("orderId"));
						}

						// Added even when none of the keys matched, so the list length always
						// equals the array length.
						bills.add(details);
					}
					page.setList(bills);
				}

				billPages.add(page);

			}
			baseResponse.setData(billPages);
		}

		// 返回一个对象
		return baseResponse;
	}
}
