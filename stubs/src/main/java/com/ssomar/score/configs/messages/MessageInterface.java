// Stand-in for the framework library: a message constant naming its path in messages.yml.
package com.ssomar.score.configs.messages;

import java.util.Arrays;
import java.util.List;

public interface MessageInterface {

    String getName();

    static List<MessageInterface> getMessagesEnum(MessageInterface[] values) {
        return Arrays.asList(values);
    }
}
