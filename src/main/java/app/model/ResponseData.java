/*
 * Wraps a response as an errorCode, an errorMsg and a generic data payload. equals, hashCode and
 * toString all read these same three fields. As a result, two instances with the same code, the
 * same message and equal payloads compare equal and hash alike.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResponseData<T> {

    @Nullable
    public T data;

    @NotNull
    public String errorMsg;

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NotNull
    public final String getErrorMsg() {
        return this.errorMsg;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any ResponseData whatever its type argument, so the payloads are compared only
        // through their own equals.
        if (!(o instanceof ResponseData)) {
            return false;
        }
        ResponseData responseData = (ResponseData) o;
        if (this.errorCode != responseData.errorCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMsg, responseData.errorMsg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, responseData.data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the factor 31 in field order. Example: errorCode 0, an errorMsg
        // hashing to h and null data give (0 * 31 + h) * 31 + 0 = 31h.
        int hashCode = ((Integer.hashCode(this.errorCode) * 31) + this.errorMsg.hashCode()) * 31;
        T payload = this.data;
        return hashCode + (payload == null ? 0 : payload.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "ResponseData(errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ", data=" + this.data + ')';
    }

    public int errorCode;
}
