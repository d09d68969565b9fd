package app.network;

import hb.o_2;
import hb.q_2;
import hb.d_2;

import fb.a_2;

import java.util.HashMap;

import qa.a0_2;
import qa.h0_2;
import qa.j0_2;

public interface ApiService {
    @o_2("appInfo.php")
    @hb.e_2
    a_2<j0_2> getAppInfo(@d_2 HashMap<String, String> params);

    @o_2("documentation.php")
    @hb.e_2
    a_2<j0_2> getDocumentation(@d_2 HashMap<String, String> params);

    @o_2("user.php")
    @hb.e_2
    a_2<j0_2> getUser(@d_2 HashMap<String, String> params);

    @o_2("report.php")
    @hb.l_2
    a_2<j0_2> postReport(@q_2 a0_2.c_2 file,
                                              @q_2("user_id") h0_2 userId,
                                              @q_2("title") h0_2 title,
                                              @q_2("comment") h0_2 comment,
                                              @q_2("video_link") h0_2 videoLink,
                                              @q_2("form_type") h0_2 formType);

    @o_2("reportDetails.php")
    @hb.e_2
    a_2<j0_2> getReportDetails(@d_2 HashMap<String, String> params);
}
