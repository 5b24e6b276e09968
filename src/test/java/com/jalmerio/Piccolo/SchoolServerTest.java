package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;

import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.model.LoginData;
import com.jalmerio.Piccolo.model.PollOpiniondata;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The stand-in's refusals and rules, asked through the app's own Retrofit service. */
public class SchoolServerTest extends AppTestBase {

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static String signUp(SOService api, String email, String classId, String branch) throws IOException {
        LoginData answer = api.registrationTask(part(email), part("pw"), part("A"), part("B"), part(classId), part("Street"),
                part("9123456780"), part("2021-01-01"), part("device"), part("Android"), part(""), part(branch), null, null).execute().body();
        return answer.getStatus() + " " + answer.getMessage();
    }

    @Test
    public void signUpRefusesAnUnknownBranchAClassOfAnotherBranchAndAMissingField() throws IOException {
        SOService api = AppController.getInstance().getRetrofitServices();
        assertEquals("0 Unknown branch", signUp(api, "a@piccolo.example", "NUR", "PIB009"));
        assertEquals("0 Unknown class for this branch", signUp(api, "a@piccolo.example", "UKG", "PIB001"));
        assertEquals("0 Please fill in class_id", signUp(api, "a@piccolo.example", " ", "PIB001"));
        assertEquals("1 Registration successful, please log in", signUp(api, "a@piccolo.example", "LKG", "PIB001"));
    }

    @Test
    public void unknownUsersAreRefusedInTheFormTheirModelHas() throws IOException {
        SOService api = AppController.getInstance().getRetrofitServices();
        assertEquals("false", api.contactus("a@b.c", "9123456780", "A", "999", "Hello").execute().body().getStatus());
        assertEquals(8, api.rhymes("999", "PIB001").execute().body().isStatus());
        assertEquals(8, api.openion_poll("PIB001", "1", "1", "999").execute().body().isStatus());
        assertEquals(0, api.set_poll("PIB001", "1", "1", "999").execute().body().getStatus());
        assertEquals(0, api.set_poll("PIB001", null, "1", "1").execute().body().getStatus());
    }

    @Test
    public void pollSharesAreRoundedPercentagesOfTheVotes() throws IOException {
        HashMap<String, String> votes = new HashMap<>();
        votes.put("5", "1");
        votes.put("6", "2");
        votes.put("7", "2");
        server.votes.put("2", votes);
        SOService api = AppController.getInstance().getRetrofitServices();
        PollOpiniondata.PollBean question = api.openion_poll("PIB001", "1", "2", "1").execute().body().getPoll().get(1);
        assertEquals("2", question.getQuestion_id());
        StringBuilder shares = new StringBuilder();
        for (PollOpiniondata.PollBean.AnswersBean answer : question.getAnswers()) {
            shares.append(answer.getAnswer()).append('=').append(answer.getResult()).append(' ');
        }
        assertEquals("Fruit salad=33% Sprouts=67% Corn=0% Biscuits=0% ", shares.toString());
    }
}
