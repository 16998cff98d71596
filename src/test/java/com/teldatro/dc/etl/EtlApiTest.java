/*
 * Checks, without Spring, the two ways of building an ETLResponse and UserInfoCommon's "name[id]"
 * text. ApiResult's static success and error set upper-case result strings. The Builder's success
 * writes a lower-case "success", and its error puts the message into result and the name into
 * codename. The user tests go both ways: formatting from an id and name or from a map, and parsing
 * back into a UserTuple or an ordered map.
 */
package com.teldatro.dc.etl;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.etl.api.common.ApiResult;
import com.teldatro.dc.etl.api.common.ETLResponse;
import com.teldatro.dc.etl.api.model.UserTuple;
import com.teldatro.dc.etl.api.util.UserInfoCommon;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The ETL API's envelopes (018 ApiResult, ETLResponse.Builder) and its "name[id]" user texts.
 */
class EtlApiTest {

    @Test
    void apiResultAndBuilderBuildTheirEnvelopes() {
        // Calls the public constructor once, although every other use of ApiResult here is static.
        new ApiResult();

        ETLResponse<String> ok = ApiResult.success("rows");
        assertThat(ok.getCode()).isZero();
        assertThat(ok.getResult()).isEqualTo("SUCCESS");
        assertThat(ok.isIsError()).isFalse();
        assertThat(ok.getData()).isEqualTo("rows");

        ETLResponse<String> failed = ApiResult.error(500, "hive down", "job-1");
        assertThat(failed.getCode()).isEqualTo(500);
        assertThat(failed.getCodename()).isEqualTo("hive down");
        assertThat(failed.getResult()).isEqualTo("FAIL");
        assertThat(failed.isIsError()).isTrue();

        // One builder is reused: after a success build, the error build answers data as null, so
        // the earlier value is not carried over.
        ETLResponse.Builder<Integer> builder = ETLResponse.Builder.call();
        ETLResponse<Integer> built = builder.success(7).build();
        assertThat(built.getCode()).isZero();
        assertThat(built.getResult()).isEqualTo("success");
        assertThat(built.getData()).isEqualTo(7);

        ETLResponse<Integer> error = builder.error(3, "no table", "missing").build();
        assertThat(error.getCode()).isEqualTo(3);
        assertThat(error.getResult()).isEqualTo("no table");
        assertThat(error.getCodename()).isEqualTo("missing");
        assertThat(error.isIsError()).isTrue();
        assertThat(error.getData()).isNull();
    }

    @Test
    void userInfoFormatsAndParsesNameWithId() {
        UserInfoCommon users = UserInfoCommon.getInstance();
        assertThat(users.getUserInfo("7", "ann")).isEqualTo("ann[7]");
        // An empty id with a null name yields null rather than "[]".
        assertThat(users.getUserInfo("", null)).isNull();

        Map<String, String> map = new LinkedHashMap<>();
        map.put("1", "ann");
        map.put("2", "bob");
        // LinkedHashMap keeps insertion order, so the entries join as "ann[1],bob[2]", and the
        // parsed list compares equal to this same map.
        assertThat(users.getUserInfoByMap(map)).isEqualTo("ann[1],bob[2]");

        UserTuple<String, String> user = users.getUserDetailInfo("ann[7]");
        assertThat(user.id).isEqualTo("7");
        assertThat(user.name).isEqualTo("ann");
        assertThat(users.getUserDetailInfoList("ann[1],bob[2]")).isEqualTo(map);
        // Empty input parses to null.
        assertThat(users.getUserDetailInfo("")).isNull();
    }
}
