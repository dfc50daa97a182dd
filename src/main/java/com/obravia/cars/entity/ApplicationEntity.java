/*
 * Declares an empty interface with no methods or constants, so implementing it adds only a type.
 */
package com.obravia.cars.entity;

public interface ApplicationEntity {

}
