/*
 * A page of OrderDetails entries, with PageList's paging counters.
 */
package com.obravia.cars.entity;

public class OrderList extends PageList<OrderDetails> {
}
