/*
 * Holds one user's registration input and checks it: isEmailValid tests the email against a
 * pattern, and checkpassw compares the password with its repeat. Only fields whose names begin
 * with m_ are turned into columns and values by DBChat's reflection, so passwagain never reaches a
 * generated statement, and renaming a field changes the SQL.
 */
package chat.chat_classes.login_classes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRegisterClass {

    private String m_email;
    private String m_nick;
    private String m_passw;
    private String passwagain;

    private String m_mac;
    private String m_server;
    private String m_id;

    //Berechnete methode zur Überprüfung der Emailadresse
    public boolean isEmailValid() {
        boolean isCorrect=false;

        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern emailPat = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // set_email must have been called with a non-null value first, because Pattern.matcher
        // rejects null.
        Matcher matcher = emailPat.matcher(m_email);


        if(matcher.matches())
        {
            isCorrect=true;

        }
        else
        {
            isCorrect=false;

        }
        return isCorrect;


    }

    //Berechnete methode zur Überprüfung des Passwortes
    public boolean checkpassw()
    {

        // Exact, case-sensitive comparison; m_passw must be set. The check is only meaningful
        // before RegisterGUI replaces m_passw with its encrypted form.
        if(this.m_passw.equals(this.passwagain))
        {
            return true;
        }
        else
        {
            return false;

        }

    }

    @Override
    public String toString() {
        return this.m_email + " " + this.m_nick + " " + this.m_passw + " " + this.passwagain;
    }


    public void setId(String id)
    {
        this.m_id = id;
    }

    public void set_email(String m_email) {
        this.m_email = m_email;
    }

    public void set_nickname(String name) {
        this.m_nick = name;
    }

    public void set_passw(String passw) {
        this.m_passw = passw;
    }

    public void set_passwagain(String passwagain) {
        this.passwagain = passwagain;
    }

    public void setMac(String m_mac) {
        this.m_mac = m_mac;
    }

    public void setServer(String m_server){this.m_server=m_server;}

    public String get_email() {  return m_email;    }
    public String get_nickname() {
        return m_nick;
    }
    public String get_passw() {
        return m_passw;
    }
    public String get_passwagain() { return passwagain;}
    public String getMac(){return m_mac;}
    public String getServer(){return m_server;}
    public String getId(){return m_id;}




}
