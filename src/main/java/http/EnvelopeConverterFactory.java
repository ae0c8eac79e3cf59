/*
 * Works in Retrofit's response converter chain only: for each declared type T it builds one
 * BaseEntity<T> type description up front and returns a converter that reads the body as text and
 * has fastjson parse it against that type. A null return tells Retrofit to try the next factory.
 */
package http;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 服务端的应答都包在 BaseEntity 里（code / result / error / dateTime）。接口方法声明的是
 * result 的类型 T，这里把应答体按 BaseEntity&lt;T&gt; 解析，交给 HttpCallback 拆包。
 * 已经声明成 BaseEntity 或 BaseResultBean（知识模块服务的应答）的方法不处理，交给后面的转换器；请求体也交给后面的转换器。
 * 要排在 fastjson 的 Retrofit2ConverterFactory 前面添加。
 */
public final class EnvelopeConverterFactory extends Converter.Factory {

    public static EnvelopeConverterFactory create() {
        return new EnvelopeConverterFactory();
    }

    private EnvelopeConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Comparing raw types means BaseEntity<Foo> is passed on too, instead of being wrapped
        // again as BaseEntity<BaseEntity<Foo>>.
        if (getRawType(type) == BaseEntity.class || getRawType(type) == BaseResultBean.class) {
            return null;
        }
        final Type envelopeType = new EnvelopeType(type);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    String text = body.string();
                    // IM 服务器的应答不带信封（无 code）：String 结果交出原文（见 ResultCallback）
                    if (type == String.class && !(JSON.isValidObject(text) && JSON.parseObject(text).containsKey("code"))) {
                        return text;
                    }
                    return JSON.parseObject(text, envelopeType);
                } finally {
                    // The body is closed even when reading or parsing throws.
                    body.close();
                }
            }
        };
    }

    /** BaseEntity&lt;T&gt; */
    static final class EnvelopeType implements ParameterizedType {
        private final Type[] args;

        EnvelopeType(Type resultType) {
            args = new Type[]{resultType};
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return BaseEntity.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        /**
         * Equal to any ParameterizedType with raw type BaseEntity, no owner and the same
         * arguments, and hashCode mixes the same parts, so two descriptions of BaseEntity<Foo> act
         * as the same type key.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) return false;
            ParameterizedType other = (ParameterizedType) o;
            return other.getRawType() == BaseEntity.class && other.getOwnerType() == null
                    && Arrays.equals(args, other.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(args) ^ BaseEntity.class.hashCode();
        }
    }
}
