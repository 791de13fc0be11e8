package com.sap.jam.android.common.json;

import logging.Logger;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.ODataItem;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson wrapper using upper camel case field names and a deserializer
 * for OData dates ("/Date(millis)/").
 */
public class Jamson {
    
    /**
     *  gson Builder object which store all properties to create Gson object. 
     */
    private final GsonBuilder gsonBuilder;
    
    /**
     * gson object used for conversion.
     */
    private final Gson gson;
    
    public Jamson() {
        
        // Maps field "name" to JSON member "Name". Dates go through JsonDateDeserializer.
        gsonBuilder = new GsonBuilder().setFieldNamingPolicy(
                FieldNamingPolicy.UPPER_CAMEL_CASE).registerTypeAdapter(
                Date.class, new JsonDateDeserializer());
        
        gson = gsonBuilder.create();
    }
    
    /** 
     * check the syntax of the criteria.<br>
     * 
     * For example:<br>
     * "a" - valid,<br>
     * "a:b" - valid,<br>
     * "a:b:c" - valid,<br>
     * but these criteria are invalid:<br>
     * ":" - invalid,<br>
     * "::d" - invalid,<br>
     * "a::" - invalid<br>
     * 
     * @param criteria -- The criteria which looks like "a:b:c". Ex. "d:results"<br>
     * @return True if syntax is valid; otherwise, false.
     */
    public static boolean checkSyntax(final String criteria) {
        
        // The empty criteria is accepted before the empty check, so getJsonRoot returns the root
        // unchanged for it.
        if ("".equals(criteria)) {
            // handle special case "", return true.
            return true;
            
        } else if (StringUtility.isEmpty(criteria)) {
            // invalid when criteria is null or empty
            return false;
        }
        
        // With a colon present, the first and last characters must not be colons, and "::" may not
        // occur. So "d:results" is valid, and "a:" and "a::b" are not.
        String peReg = "[a-z0-9A-Z_\\-]((?!::)[a-z0-9A-Z_\\-:])+[a-z0-9A-Z_\\-]";
        
        if (!criteria.contains(":")) {
            // Without a colon, one or more letters, digits, underscores or hyphens are required.
            peReg = "[a-z0-9A-Z_-]+";
        }
        
        final Pattern myPattern = Pattern.compile(peReg);
        final Matcher myMatcher = myPattern.matcher(criteria);
        
        if (myMatcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Get the root JsonElement by json string and criteria.<br>
     *
     * For example, with the criteria "metadata:PersonnelNumber" the element
     * named "PersonnelNumber" inside the object "metadata" is returned.<br>
     * 
     * @param json the json string
     * @param criteria the criteria which specifies the root JsonElement
     * @return The JsonElement that root is specified after traversing the criteria, 
     *          while when the criteria is invalid, returns the original json element.
     */
    public static JsonElement getJsonRoot(final String json, final String criteria) {
        
        // Malformed json makes the parser throw rather than return null.
        return getJsonRoot(JsonParser.parseString(json), criteria);
    }
    
    /** 
     * Returns the GsonBuilder from which the Gson object was created.<br>
     * 
     * @return the GsonBuilder
     */
    public GsonBuilder cloneGsonBuilder() {
        
        // This is the live builder, not a copy. Changes affect later create() calls but not the
        // gson already built.
        return gsonBuilder;
    }

    /**
     * Deserializes the specified Json string into an object of the specified class.
     * 
     * @param json the String from which the object is to be deserialized.
     * @return an object of type T from the string.
     */
    public <T> T fromJson(final String json, final Class<T> classOfT) {

        final T target = gson.fromJson(json, classOfT);
        return target;
    }
    
    /**
     * Returns true when the criteria leads to an element of the json.
     * 
     * <p>Note:</p>
     * The criteria "first:second:...:last" is separated by ":" and each part is looked up
     * as a member name in the object found so far.<br>
     * 
     * @param json the json string
     * @param criteria the criteria which specifies the root JsonElement
     * @return returns true when the element exists
     */    
    public boolean hasElement(final String json, final String criteria) {
        
        // Invalid criteria yield the root itself, so this also returns true for them.
        return getJsonRoot(json, criteria) != null;
    }
    
    /**
     * Directly get the String value of the json element found by the criteria.
     * see getJsonRoot(String json, String criteria) to know how the element is found
     * 
     * @param json the String from which the json element should be generated from
     * @param criteria the criteria which specifies the json element
     * @return the String value of the json element, or null when it does not exist
     */
    public String getString(final String json, final String criteria) {
        
        if(hasElement(json, criteria)) {
            // The json is parsed a second time here. getAsString fails when the element is an
            // object.
            final JsonElement element = getJsonRoot(json, criteria);
            return element.isJsonNull() ? null : element.getAsString();
        } else {
            return null;
        }
    }
    
    public static class JsonDateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {

            String jsonDateValue = json.getAsJsonPrimitive().getAsString();
            // Digits only, so "/Date(1000)/" gives 1000 ms after the epoch. Negative values or a
            // trailing offset such as "/Date(1000+0100)/" give null.
            Pattern myPattern = Pattern.compile("/Date\\(([0-9]+)\\)/");
            Matcher myMatcher = myPattern.matcher(jsonDateValue);
            if (myMatcher.find()) {

                // More digits than a long holds throws NumberFormatException.
                long milliSeconds = Long.parseLong(myMatcher.group(1));
                return new Date(milliSeconds);
            } else {
                return null;
            }
        }
    }
    
    /**
     * Deserializes the element found at "d:results" of the specified Json into an object of the specified
     * ODataItem type.
     * 
     * @param json the String from which the object is to be deserialized.
     * @return an object of type T from the string.
     */
    public <T extends ODataItem> T odataFromJson(final String json, final Class<T> classOfT) {
        
        // A missing "d" or "results" member gives a null root, which gson turns into null.
        return fromJson(getJsonRoot(json, "d:results"), classOfT);
    }
    
    /**
     * Deserializes the element found at "d" of the specified Json into a collection of the specified
     * ODataItem type.
     * 
     * @param json the json string
     * @return the collection, or null when the element does not exist
     */
    public <T extends ODataItem> ODataCollection<T> odataCollectionFromJson(final String json, final Class<T> classOfT) {

        // The collection is read from "d" itself, not from "d:results".
        JsonElement papaElement = getJsonRoot(json, "d");

        Type targetType = ODataCollection.getTypeFromClass(classOfT);
        ODataCollection<T> targetCollection = gson.fromJson(papaElement,(Type) targetType);
        
        return targetCollection;
    }

    /**
     * Traverses the JsonElement along the criteria.
     * see getJsonRoot(String json, String criteria)
     * 
     * @param root the JsonElement to start from
     * @param criteria the criteria which specifies the element to return
     * @return the JsonElement found, null when a part of the criteria does not exist,
     *          or the original element when the criteria is invalid
     */
    public static JsonElement getJsonRoot(final JsonElement root, final String criteria) {
        
        JsonElement papaElement = root;
        
        if (!checkSyntax(criteria)) {
            Logger.tag("Jamson").i("Invalid Syntax, returning original json element.");
            // The root is returned rather than null, so callers cannot tell bad syntax from a
            // match.
            return root;
        }
        if ("".equals(criteria)) 
            return papaElement;
        
        String[] attribs = criteria.split(":");
        
        for (String attrib : attribs) {
            
            // A missing member stops the walk with null. After the last part, a missing member is
            // returned as null too.
            if (papaElement == null) {
                return null;
            }
            // Throws IllegalStateException when an intermediate element is an array, primitive or
            // JSON null instead of an object.
            papaElement = papaElement.getAsJsonObject().get(attrib);
        }
        
        return papaElement;
    }
    
    /**
     * Deserializes the element found at "d:results" of the specified JsonElement into an object of the
     * specified ODataItem type.
     * 
     * @param json the JsonElement from which the object is to be deserialized.
     * @return an object of type T from the element.
     */
    public <T extends ODataItem> T odataFromJson(final JsonElement json, final Class<T> classOfT) {
        
        return fromJson(getJsonRoot(json, "d:results"), classOfT);
    }
    
    /**
     * Deserializes the element found at "d" of the specified JsonElement into a collection of the
     * specified ODataItem type.
     */
    public <T extends ODataItem> ODataCollection<T> odataCollectionFromJson(final JsonElement json, final Class<T> classOfT) {

        JsonElement papaElement = getJsonRoot(json, "d");

        Type targetType = ODataCollection.getTypeFromClass(classOfT);
        ODataCollection<T> targetCollection = gson.fromJson(papaElement,(Type) targetType);
        
        return targetCollection;
    }
    
    /**
     * Deserializes the specified JsonElement into an object of the specified class.<br>
     * 
     * @param json the JsonElement from which the object is to be deserialized.
     * @return an object of type T, or null when json is null.
     */
    public <T> T fromJson(final JsonElement json, final Class<T> classOfT) {
        final T target = gson.fromJson(json, classOfT);
        return target;
    }
}
