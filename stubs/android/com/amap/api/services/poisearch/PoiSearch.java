// Stand-in for AMap's POI search (not shipped): searches PoiItem.ALL for titles holding the keyword, within a
// city given by the adcode of the city or of a district (an empty city searches everywhere), and answers one
// page on the main looper with rCode 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String query;
		private final String city;
		private int pageNum;
		private int pageSize = 20;

		/** ctgr (the POI category) is not modelled. */
		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.city = city;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem item : PoiItem.ALL) {
			if (item.getTitle().contains(query.query) && (query.city.isEmpty()
					|| query.city.equals(item.getCityCode()) || query.city.equals(item.getAdCode()))) {
				found.add(item);
			}
		}
		int from = Math.min(query.pageNum * query.pageSize, found.size());
		final PoiResult result = new PoiResult(query,
				new ArrayList<PoiItem>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPoiSearched(result, 0);
			}
		});
	}
}
