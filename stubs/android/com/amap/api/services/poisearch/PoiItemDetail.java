// Stand-in for AMap's search SDK class of the same name (not shipped). Detail searches are not modelled: this
// only types OnPoiSearchListener's detail callback.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
