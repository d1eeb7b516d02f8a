create table dept(deptno int, dname varchar(20));
create table emp(empno int, ename varchar(20), ssno varchar(11), jobcls varchar(10), deptno int);
create schema global;
create table global.project(project_id int, name varchar(40));
create table global.projectemp(project_id int, employee_id int);
create table global.employee(employee_id int, last_name varchar(20), first_name varchar(20), hire_date date, salary decimal(8,2));
