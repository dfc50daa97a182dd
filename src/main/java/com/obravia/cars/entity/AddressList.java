/*
 * A page of Address entries, with the paging counters PageList keeps.
 */
package com.obravia.cars.entity;

public class AddressList extends PageList<Address> {
}
