package mismatched.com.childmonitor.Models;

/**
 * The one login record: the PIN and the security question with its answer.
 */
public class UserDetails {
    private String pin, question, answer;

    public String getPin() { return pin; }

    public void setPin(String pin) { this.pin = pin; }

    public String getQuestion() { return question; }

    public void setQuestion(String question) { this.question = question; }

    public String getAnswer() { return answer; }

    public void setAnswer(String answer) { this.answer = answer; }
}
