/*
 * A page of Contact entries, with PageList's paging counters.
 */
package com.obravia.cars.entity;

public class ContactList extends PageList<Contact> {
}
