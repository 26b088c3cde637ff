/*
 * Plain data holder for one stored login record: account name, token, uid, a numeric state and a
 * timestamp. It is filled either through the all-fields constructor or through the empty
 * constructor followed by setters, which is how the DAO builds it from rows.
 */
package app.account.store;

public class Account {
        private int state;// 1:可用 0：已注销 -1:token过期
        private long timeStamp;
        private String account;
        private String uid;
        private String token;


        /**
         * Parameter order (account, token, state, timeStamp, uid) follows the column order of the
         * acc table rather than the field declaration order.
         */
        public Account (String account,String token,  int state,  long timeStamp,  String uid){
                this.account = account;
                this.token = token;
                this.state = state;
                this.timeStamp = timeStamp;
                this.uid = uid;
        }

        public Account(){}

        public void setState(int state) {
                this.state = state;
        }

        public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
        }

        public void setAccount(String account) {
                this.account = account;
        }

        public void setToken(String token) {
                this.token = token;
        }

        public void setUid(String uid) {
                this.uid = uid;
        }

        public int getState() {
                return state;
        }

        public long getTimeStamp() {
                return timeStamp;
        }

        public String getAccount() {
                return account;
        }

        public String getToken() {
                return token;
        }

        public String getUid() {
                return uid;
        }
}
