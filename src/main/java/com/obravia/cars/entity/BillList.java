/*
 * A page of BillDetails entries, with PageList's paging counters.
 */
package com.obravia.cars.entity;

public class BillList extends PageList<BillDetails> {
}
