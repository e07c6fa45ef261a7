/*
 * Push-log page with a total count, the log entries and the filter choices, each kept under its
 * snake_case JSON key, so renaming a field breaks parsing. Each entry nests log_content, which
 * holds an event type and an event_msg with event times and media links. log_type_list offers task
 * id and name pairs and device id and name pairs.
 */
package com.lanmenex.smartlife.sdk.message.entity;

import java.util.List;

/**
 * 消息推送日志（分页）
 */
public class WCloudTaskLogList {
    /**
     * An int separate from log_list; log_list.size() can be smaller than total when results come
     * in pages.
     */
    private int total;
    private List<LogListBean> log_list;
    private LogTypeListBean log_type_list;

    public int getTotal() {
        return total;
    }

    public List<LogListBean> getLog_list() {
        return log_list;
    }

    public LogTypeListBean getLog_type_list() {
        return log_type_list;
    }

    public static class LogListBean {
        /**
         * A long, so millisecond-scale stamps fit; no unit conversion happens here.
         */
        private long create_time;
        private String device_id;
        private String device_name;
        private String device_icon;
        private String message_title;
        private String message_content;
        private LogContentBean log_content;

        public long getCreate_time() {
            return create_time;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_icon() {
            return device_icon;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public LogContentBean getLog_content() {
            return log_content;
        }

        public static class LogContentBean {
            /**
             * A String, not an enum, so unknown event types still parse.
             */
            private String event_type;
            private EventMsgBean event_msg;

            public String getEvent_type() {
                return event_type;
            }

            public EventMsgBean getEvent_msg() {
                return event_msg;
            }

            public static class EventMsgBean {
                /**
                 * Event start and end are strings, unlike create_time, so they need parsing before
                 * any arithmetic.
                 */
                private String event_start;
                private String event_end;
                /**
                 * video_url and video_image are null when their keys are absent.
                 */
                private String video_url;
                private String video_image;

                public String getEvent_start() {
                    return event_start;
                }

                public String getEvent_end() {
                    return event_end;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getVideo_image() {
                    return video_image;
                }
            }
        }
    }

    /**
     * Filter choices paired with log_list; either list is null when its key is missing.
     */
    public static class LogTypeListBean {
        private List<TaskTypeListBean> task_type_list;
        private List<DeviceTypeListBean> device_type_list;

        public List<TaskTypeListBean> getTask_type_list() {
            return task_type_list;
        }

        public List<DeviceTypeListBean> getDevice_type_list() {
            return device_type_list;
        }

        /**
         * The task id is a String, so ids are compared as text.
         */
        public static class TaskTypeListBean {
            private String task_id;
            private String task_name;

            public String getTask_id() {
                return task_id;
            }

            public String getTask_name() {
                return task_name;
            }
        }

        /**
         * Same shape as the device fields of LogListBean, without the name or icon extras.
         */
        public static class DeviceTypeListBean {
            private String device_id;
            private String device_name;

            public String getDevice_id() {
                return device_id;
            }

            public String getDevice_name() {
                return device_name;
            }
        }
    }
}
