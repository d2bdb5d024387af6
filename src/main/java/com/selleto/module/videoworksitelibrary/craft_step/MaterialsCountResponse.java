package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Counts of the materials list, per filter group.
 */
public class MaterialsCountResponse extends BaseResponse {
    public DatasBean datas;

    public static class DatasBean {
        private int Fine;
        private List<OrderStatusBean> OrderStatus;
        private List<AssignStatusBean> AssignStatus;
        private List<ExamineStatusBean> ExamineStatus;
        private List<FinishStatusBean> FinishStatus;

        public int getFine() {
            return Fine;
        }

        public List<OrderStatusBean> getOrderStatus() {
            return OrderStatus;
        }

        public List<AssignStatusBean> getAssignStatus() {
            return AssignStatus;
        }

        public List<ExamineStatusBean> getExamineStatus() {
            return ExamineStatus;
        }

        public List<FinishStatusBean> getFinishStatus() {
            return FinishStatus;
        }

        public static class StatusBean {
            private int Id;
            private String Name;
            private int Value;

            public int getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public int getValue() {
                return Value;
            }
        }

        public static class OrderStatusBean extends StatusBean {
        }

        public static class AssignStatusBean extends StatusBean {
        }

        public static class ExamineStatusBean extends StatusBean {
        }

        public static class FinishStatusBean extends StatusBean {
        }
    }
}
