/*
 * Base for parsers that map a JSONObject to an ApplicationEntity subtype; each subclass supplies
 * parse, which may throw ParseException or JSONException.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.ApplicationEntity;
import com.obravia.cars.exception.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T extends ApplicationEntity> implements Parser<T> {
    @Override
    public abstract  T parse(JSONObject json) throws ParseException, JSONException;
}
