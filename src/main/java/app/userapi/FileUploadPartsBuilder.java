/*
 * Fills a multipart form builder passed to invoke with one file part and then one text part per
 * form field. The constructor only stores its three arguments and invoke changes none of them, so
 * the same object can fill more than one builder.
 */
package app.userapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

// Adds the image file part and the extra form fields to a multipart form.
public final class FileUploadPartsBuilder implements Function1 {
    public final byte[] fileBytes;
    public final Object formFields;
    public final String fileName;

    public FileUploadPartsBuilder(String fileName, Map formFields, byte[] fileBytes) {
        this.fileBytes = fileBytes;
        this.formFields = formFields;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object builder) {
        i8.a formBuilder = (i8.a) builder;
        m8.o_2 httpHeaders = m8.p_2.a;
        m8.q_2 headersBuilder = new m8.q_2();
        List list = m8.u_2.a;
        headersBuilder.a("Content-Type", "image/*");
        // Uses the same part name, file, as the part added below, and puts fileName between the
        // quotes unchanged.
        headersBuilder.a("Content-Disposition", "form-data; name=\"file\"; filename=\"" + this.fileName + "\"");
        m8.r headers = headersBuilder.h();
        ArrayList parts = formBuilder.a;
        parts.add(new i8.g_2("file", this.fileBytes, headers));
        // Keys and values are cast to String, so a map holding other types fails with
        // ClassCastException. These parts follow the map's iteration order and come after the file
        // part.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.formFields).entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            parts.add(new i8.g_2(key, value, m8.i_2.c));
        }
        return c9.v_2.a;
    }
}
