/*
 * Plugs Gson into Retrofit with OData-aware decoding. responseBodyConverter chooses an extraction
 * path from the declared return type: one path for ODataItem subtypes, another for ODataCollection
 * subtypes, and none otherwise. It passes that path, with the type's Gson adapter, to
 * GsonResponseBodyConverter. That converter reads the whole body as text and parses either the
 * extracted root or the full text. It then lets models that implement ODataFlatCorrection adjust
 * themselves. Request bodies are written as UTF-8 JSON by GsonRequestBodyConverter.
 */
package com.sap.jam.android.experiment.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.ODataFlatCorrection;
import com.sap.jam.android.db.models.ODataItem;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ODataGsonConverterFactory extends Converter.Factory {

    /**
     * Uses a default Gson, so no custom type adapters or naming policies apply.
     */
    public static ODataGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static ODataGsonConverterFactory create(Gson gson) {
        return new ODataGsonConverterFactory(gson);
    }

    private final Gson gson;

    private ODataGsonConverterFactory(Gson gson) {
        // Rejects a null Gson at construction rather than failing on the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Only the raw type decides the path, so ODataCollection<Group> and
        // ODataCollection<Member> are handled alike. A type that is both an ODataItem and an
        // ODataCollection takes the ODataItem branch, because that check comes first.
        TypeToken typeToken = TypeToken.get(type);
        TypeAdapter adapter = gson.getAdapter(typeToken);
        Class<?> rawType = typeToken.getRawType();
        String syntax;
        if (ODataItem.class.isAssignableFrom(rawType)) {
            syntax = "d:results";
        } else if (ODataCollection.class.isAssignableFrom(rawType)) {
            syntax = "d";
        } else {
            // An empty path means no extraction, and the converter then parses the whole response
            // text.
            syntax = "";
        }
        return new GsonResponseBodyConverter<>(gson, adapter, syntax);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit handles RequestBody arguments with its built-in converter first, so this one
        // serializes model objects such as FeedEntry.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    public static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);

            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
            // bytes before that could yield an incomplete body.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    public static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter adapter;
        private final String syntax;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter, String syntax) {
            this.gson = gson;
            this.adapter = adapter;
            this.syntax = syntax;
        }

        @Override public T convert(ResponseBody value) throws IOException {
            T body;
            // Reads the whole body into memory once, so Jamson can inspect it and it can then be
            // parsed again from the same string.
            String rawData = value.string();
            JsonElement jsonElements = null;
            if (!StringUtility.isEmpty(syntax)) {
                // A null result from getJsonRoot makes the code below parse rawData as a whole
                // instead.
                jsonElements = Jamson.getJsonRoot(rawData, syntax);
            }
            // Read either the extracted OData root or the whole response
            try {
                if (jsonElements != null) {
                    body = (T) adapter.fromJsonTree(jsonElements);
                } else {
                    body = (T) adapter.read(new JsonReader(new StringReader(rawData)));
                }
                // Correction runs after parsing, so flatCorrection sees fully populated fields. A
                // collection's items are corrected in order until the first item that is not an
                // ODataFlatCorrection. For example, with items A, B, x, C where only x lacks the
                // interface, A and B are corrected but C is not.
                if (body instanceof ODataFlatCorrection) {
                    ((ODataFlatCorrection) body).flatCorrection();
                } else if (body instanceof ODataCollection) {
                    ODataCollection<?> collection = (ODataCollection<?>) body;
                    for (Object object : collection.items) {
                        if (object instanceof ODataFlatCorrection) {
                            ((ODataFlatCorrection) object).flatCorrection();
                        } else {
                            break;
                        }
                    }
                }
            } finally {
                // Closing releases the underlying connection even when parsing throws.
                value.close();
            }
            return body;
        }
    }
}
